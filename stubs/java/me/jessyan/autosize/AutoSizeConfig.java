// Stand-in for AndroidAutoSize: the settings BaseApp makes, read by the stand-in AutoSize.
package me.jessyan.autosize;

import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final UnitsManager mUnitsManager = new UnitsManager();
    private int mDesignWidthInDp = 360;
    private boolean isCustomFragment;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public UnitsManager getUnitsManager() {
        return mUnitsManager;
    }

    /**
     * Screen width of the design draft in dp; every adapted unit is scaled so this width fills
     * the screen.
     */
    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        if (designWidthInDp > 0) {
            mDesignWidthInDp = designWidthInDp;
        }
        return this;
    }

    public int getDesignWidthInDp() {
        return mDesignWidthInDp;
    }

    /**
     * Lets fragments ask for their own adaptation; kept as a flag only.
     */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        isCustomFragment = customFragment;
        return this;
    }

    public boolean isCustomFragment() {
        return isCustomFragment;
    }
}
