/*
 * Page reply whose items come from the JSON key list and whose counts come from the nested page
 * object. ApiPageListErrorTrans hands on only the list, while MatchedMessagePageFunc reads
 * totalCount to plan which pages to fetch.
 */
package com.selsatra.model.base.response.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply carrying one page of a list and the page counts.
 */
public class ApiPageListResult<T> extends ApiResult {

    @SerializedName("list")
    private List<T> dataList;
    @SerializedName("page")
    private PageInfo pageInfo;

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public static class PageInfo {
        @SerializedName("pageNo")
        private int pageIndex;
        @SerializedName("pageSize")
        private int pageSize;
        /**
         * MatchedMessagePageFunc turns this into a page count as totalCount / 100 + 1, so 200
         * gives 3 pages, the last of them empty.
         */
        @SerializedName("totalCount")
        private int totalCount;
        @SerializedName("totalPages")
        private int totalPages;

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * The getter keeps the name getTotal_pages while the field is totalPages; each int is 0
         * when the page object lacks its key.
         */
        public int getTotal_pages() {
            return totalPages;
        }
    }
}
