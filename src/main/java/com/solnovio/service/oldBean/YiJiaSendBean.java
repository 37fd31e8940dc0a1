/*
 * Serializable bundle of fields for a send request: text, share data, photos, a video, retry and
 * upload flags, reference ids and a chosen topic. The topic is held as a separate id and name;
 * insertTopic fills them from a Topic, and getTopicEvent builds a Topic from them again.
 */
package com.solnovio.service.oldBean;

import com.dorvilin.base.utils.StringUtils;
import com.galdavo.jianxiexpression.topic.Topic;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YiJiaSendBean implements Serializable {

    public String shareTitle;
    public String shareUrl;
    public String content;
    public String sharePicture;
    public String shareContent;
    public Integer source = 0;
    public String isShow;
    public File upload;
    public String uuid;
    public ArrayList<String> uploadPhoto;
    public List<String> retryPhoto;
    public String video;
    public String videoPicture;
    public boolean needArtwork;
    public Boolean isUploadFail = false;
    //产生uuid的时候设置为true发送失败后Dialog提示重发和放弃，默认是直接重发
    public Boolean isNeedUpload = false;
    public boolean forcePrivate = false;
    public boolean needCache = true;

    public int postId;
    public int topicId;
    public String topicName;

    /**
     * Kept as a string with "0" as its default, and refId and source likewise start at 0.
     */
    public String isComment = "0";
    public Integer refId = 0;
    public int previousId;
    public String liveid;
    public DongTaiDetailsBean srcPostBean;
    public ArrayList<Topic> topicList;

    public Topic getTopicEvent() {
        // Builds a new Topic only when both parts are set. For example, topicId 12 with name
        // "news" gives Topic(12, "news"), while topicId 0 or an empty name gives null.
        if (topicId != 0 && StringUtils.isNotEmpty(topicName)) {
            return new Topic(topicId, topicName);
        } else {
            return null;
        }
    }

    public void saveTopicList(ArrayList<Topic> topicList) {
        // Stores the given list reference itself, so later changes to that list show up here.
        this.topicList = topicList;
    }

    public void insertTopic(Topic event) {
        // A null event leaves the current topicId and topicName unchanged.
        if (event != null) {
            this.topicId = event.getTopicId();
            this.topicName = event.getText();
        }
    }

    @Override
    public String toString() {
        // Leaves out the topic fields, video fields, retryPhoto, postId, previousId, liveid and
        // every boolean flag except the two upload flags.
        return "YiJiaSendBean{" +
                "content='" + content + '\'' +
                ", isShow='" + isShow + '\'' +
                ", upload=" + upload +
                ", source=" + source +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", sharePicture='" + sharePicture + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", uuid='" + uuid + '\'' +
                ", uploadPhoto=" + uploadPhoto +
                ", isUploadFail=" + isUploadFail +
                ", isNeedUpload=" + isNeedUpload +
                ", refId=" + refId +
                '}';
    }
}
