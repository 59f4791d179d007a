/*
 * Holds a department's service price for a doctor, with prices kept as strings and read back as
 * floats. A missing or unparsable value reads as 0. setPrice caps the stored price at max_price
 * when a positive limit is set, so setMax_price must be called first for the cap to apply.
 * setEditPrice and the two-argument constructor store the price without the cap.
 */
package com.selsatra.model_account.response;

public class ServiceDeptCostDto {
        private String dept_id;
        private String doctor_id;

        private String	dept_name;
        private String	price;

        private String	max_price;

        public ServiceDeptCostDto(){

        }

        public ServiceDeptCostDto(String deptName, String price){
                this.dept_name = deptName;
                this.price = price;
        }

        public String getDept_id(){
                return dept_id;
        }

        public void setDept_id(String dept_id){
                this.dept_id = dept_id;
        }

        public String getDept_name(){
                return dept_name;
        }

        public void setDept_name(String dept_name){
                this.dept_name = dept_name;
        }

        public String getDoctor_id() {
                return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
                this.doctor_id = doctor_id;
        }

        /**
         * A null or non-numeric price yields 0, e.g. price "abc" reads as 0.0f, so callers cannot
         * tell a zero price from a missing one.
         */
        public float getPrice() {
                try {
                        return Float.parseFloat(price);
                }catch (Exception e){
                        return 0.00f;
                }
        }

        public void setEditPrice(String price){
                this.price = price;
        }
        /**
         * With max_price "100", setPrice("150") stores "100" and setPrice("80") stores "80". If
         * either string fails to parse, or the limit is zero or negative, the given price is
         * stored unchanged.
         */
        public void setPrice(String price) {
                if(0.00f == getMax_price()){
                        this.price = price;
                }else{
                        try {
                                float max = Float.parseFloat(max_price);
                                float p = Float.parseFloat(price);
                                if(max<=0){
                                        this.price = price;
                                }else{
                                        if(p<=max){
                                                this.price = price;
                                        }else{
                                                this.price = max_price;
                                        }
                                }
                        }catch (Exception e){
                                this.price = price;
                        }
                }
        }

        public float getMax_price(){
                try {
                        return Float.parseFloat(max_price);
                }catch (Exception e){
                        return 0.00f;
                }
        }

        public void setMax_price(String max_price){
                this.max_price = max_price;
        }
}
