/*
 * The outer id names the shown document, and each TabBean in the list records one open document's
 * id with its page and step.
 */
package com.selsatra.hushi.education.data.bean;

import java.util.List;

/** The open documents of a room (the one shown by id) and the page each is at. */
public class DocTabBean {
    private String id;
    private List<TabBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<TabBean> getList() {
        return list;
    }

    public void setList(List<TabBean> list) {
        this.list = list;
    }

    /**
     * page and step are ints that default to 0 when unset, and the outer list stays null until
     * set.
     */
    public static class TabBean {
        private String id;
        private int page;
        private int step;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }
    }
}
