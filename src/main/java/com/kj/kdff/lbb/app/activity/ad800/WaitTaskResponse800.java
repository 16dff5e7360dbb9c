/*
 * Carries one TaskCount result on top of BaseResponse holding the unfinished task count as a
 * string; both classes are Serializable.
 */
package com.kj.kdff.lbb.app.activity.ad800;

import com.kj.kdff.lbb.app.bean.response.base.BaseResponse;

import java.io.Serializable;

public class WaitTaskResponse800 extends BaseResponse implements Serializable {

    private TaskCount Result;

    public TaskCount getResult() {
        return Result;
    }

    public void setResult(TaskCount result) {
        Result = result;
    }

    public static class TaskCount implements Serializable {
        /**
         * The count is text, so a caller parses it, e.g. "3" to 3; a null or non-numeric value
         * fails at that parse.
         */
        private String UnfinishedActTaskCount;

        public String getUnfinishedActTaskCount() {
            return UnfinishedActTaskCount;
        }

        public void setUnfinishedActTaskCount(String unfinishedActTaskCount) {
            UnfinishedActTaskCount = unfinishedActTaskCount;
        }
    }
}
