/*
 * Holds the options of one picker run, copied from a Builder at build time. Defaults are every
 * flag off, a 0 by 0 crop size, a selection limit of 1 and an empty filter list. Only the filter
 * list is not copied: the config keeps the Builder's own list, so setFilter after build changes
 * configs already built, and every config from one Builder shares that list.
 */
package com.frame.photo.gallery;

import com.frame.photo.gallery.model.PhotoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * What one picker run may do: how many photos, whether to crop and how, which photos to leave out.
 */
public class FunctionConfig implements Serializable {

    private boolean editPhoto;
    private boolean enablePreview;
    private boolean crop;
    private boolean rotate;
    private boolean forceCrop;
    private boolean cropSquare;
    private int cropWidth;
    private int cropHeight;
    private int maxSize;
    /**
     * Never null: it is always the Builder's list, which starts empty and is never replaced.
     */
    private ArrayList<String> filterList;

    private FunctionConfig(Builder builder) {
        editPhoto = builder.editPhoto;
        enablePreview = builder.enablePreview;
        crop = builder.crop;
        rotate = builder.rotate;
        forceCrop = builder.forceCrop;
        cropSquare = builder.cropSquare;
        cropWidth = builder.cropWidth;
        cropHeight = builder.cropHeight;
        maxSize = builder.maxSize;
        filterList = builder.filterList;
    }

    public boolean isEditPhoto() {
        return editPhoto;
    }

    public boolean isEnablePreview() {
        return enablePreview;
    }

    public boolean isCrop() {
        return crop;
    }

    public boolean isRotate() {
        return rotate;
    }

    public boolean isForceCrop() {
        return forceCrop;
    }

    public boolean isCropSquare() {
        return cropSquare;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public ArrayList<String> getFilterList() {
        return filterList;
    }

    public static class Builder {
        private boolean editPhoto;
        private boolean enablePreview;
        private boolean crop;
        private boolean rotate;
        private boolean forceCrop;
        private boolean cropSquare;
        private int cropWidth;
        private int cropHeight;
        /**
         * A limit of 1 unless setMutiSelectMaxSize changes it; the setter stores any value,
         * including 0 or a negative one, as given.
         */
        private int maxSize = 1;
        private ArrayList<String> filterList = new ArrayList<>();

        public Builder setEnableEdit(boolean enable) {
            editPhoto = enable;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            enablePreview = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            crop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            rotate = enable;
            return this;
        }

        public Builder setForceCrop(boolean force) {
            forceCrop = force;
            return this;
        }

        public Builder setCropSquare(boolean square) {
            cropSquare = square;
            return this;
        }

        /**
         * The crop size stays 0 by 0 unless both setters are called; neither checks the range.
         */
        public Builder setCropWidth(int width) {
            cropWidth = width;
            return this;
        }

        public Builder setCropHeight(int height) {
            cropHeight = height;
            return this;
        }

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * Paths of photos to leave out of the result.
         */
        public Builder setFilter(ArrayList<String> paths) {
            // Null is ignored; paths are appended to what earlier calls added, and duplicates are
            // kept.
            if (paths != null) {
                filterList.addAll(paths);
            }
            return this;
        }

        public Builder setFilter(Collection<PhotoInfo> photos) {
            if (photos != null) {
                for (PhotoInfo info : photos) {
                    // Skips null entries and entries without a path, appending the rest in
                    // iteration order.
                    if (info != null && info.getPhotoFilePath() != null) {
                        filterList.add(info.getPhotoFilePath());
                    }
                }
            }
            return this;
        }

        public FunctionConfig build() {
            // Passes this Builder's list itself, not a copy, to the config.
            return new FunctionConfig(this);
        }
    }
}
