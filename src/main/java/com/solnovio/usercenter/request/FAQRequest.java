package com.solnovio.usercenter.request;

import com.dorvilin.base.net.HttpRequestParams;
import com.solnovio.plank.http.request.PageRequest;

/**
 * Page of the FAQ list, filtered by the question text once one is set.
 */
public class FAQRequest extends PageRequest {

    private String question;

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public void addRequestParams(HttpRequestParams mParams) {
        super.addRequestParams(mParams);
        if (question != null) {
            mParams.putParams("question", question);
        } else {
            // The params object is kept between sends, so a cleared question must leave it.
            mParams.removeParams("question");
        }
    }
}
