/*
 * Wraps one TaskMessage result on top of BaseResponse: a task id, a message text and a keyword,
 * all strings. Both classes are Serializable and hold plain state, so every field is null until
 * set.
 */
package com.kj.kdff.lbb.app.activity.ad800;

import com.kj.kdff.lbb.app.bean.response.base.BaseResponse;

import java.io.Serializable;

public class TaskMessageResponse800 extends BaseResponse implements Serializable {

    private TaskMessage Result;

    public TaskMessage getResult() {
        return Result;
    }

    public void setResult(TaskMessage result) {
        Result = result;
    }

    /**
     * Static, so an instance exists without an outer TaskMessageResponse800 and can be built and
     * passed to setResult on its own.
     */
    public static class TaskMessage implements Serializable{
        private String ActivityTaskID;
        private String Message;
        private String Keyword;

        public String getActivityTaskID() {
            return ActivityTaskID;
        }

        public void setActivityTaskID(String activityTaskID) {
            ActivityTaskID = activityTaskID;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getKeyword() {
            return Keyword;
        }

        public void setKeyword(String keyword) {
            Keyword = keyword;
        }
    }

}
