/*
 * Describes a paged list of outlets: Result holds Stipples, which carries a total count, a total
 * page count and a list of Stipple entries, each an outlet guid and name. All three classes
 * implement Serializable, so the object graph can go through Java serialization as long as the
 * list it holds is serializable too.
 */
package com.kj.kdff.lbb.app.activity.ad800;

import com.kj.kdff.lbb.app.bean.response.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class StippleResponse800 extends BaseResponse implements Serializable {

    private Stipples Result;

    public Stipples getResult() {
        return Result;
    }

    public void setResult(Stipples result) {
        Result = result;
    }


    public static class Stipples implements Serializable {
        /**
         * Both totals are strings; a caller must parse them, e.g. Integer.parseInt("3") gives 3
         * pages, and a null or non-numeric value throws at that parse.
         */
        private String TotalCount;
        private String TotalPage;
        private List<Stipple> ResultList;

        public String getTotalPage() {
            return TotalPage;
        }

        public void setTotalPage(String totalPage) {
            TotalPage = totalPage;
        }

        public String getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(String totalCount) {
            TotalCount = totalCount;
        }

        public List<Stipple> getResultList() {
            return ResultList;
        }

        public void setResultList(List<Stipple> resultList) {
            ResultList = resultList;
        }
    }

    public static class Stipple implements Serializable {
        private String OutletGuid;
        private String OutletName;

        public String getOutletGuid() {
            return OutletGuid;
        }

        public void setOutletGuid(String outletGuid) {
            OutletGuid = outletGuid;
        }

        public String getOutletName() {
            return OutletName;
        }

        public void setOutletName(String outletName) {
            OutletName = outletName;
        }
    }

}
