/*
 * Data holder for the detail response of one order: result and msg strings plus a data object with
 * four parts, namely the order itself, its product, the cang_info record of images, weight and
 * inspection and return status, and the delivery address. Unlike BuyOtherbean, every field here is
 * a String, including late fee and product name. The nested classes are plain mutable beans that
 * only store and return values, so nulls, formats and consistency between fields are left to
 * whoever fills and reads them.
 */
package com.jalmetor.usabuy.entity;

public class MyOrderBuyDetail {

    /**
     * Result is text, not a boolean, so checks against it are string comparisons.
     */
    private String result;
    private String msg;
    /**
     * Null until set; each of the four parts inside it can also be null on its own.
     */
    private DataBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the four sections of one order's detail; each getter returns the stored object
     * itself, so edits made through it change this bean.
     */
    public static class DataBean {

        private OrdersBean orders;
        private OrderProductInfoBean order_product_info;
        private CangInfoBean cang_info;
        private AddressInfoBean address_info;

        public OrdersBean getOrders() {
            return orders;
        }

        public void setOrders(OrdersBean orders) {
            this.orders = orders;
        }

        public OrderProductInfoBean getOrder_product_info() {
            return order_product_info;
        }

        public void setOrder_product_info(OrderProductInfoBean order_product_info) {
            this.order_product_info = order_product_info;
        }

        public CangInfoBean getCang_info() {
            return cang_info;
        }

        public void setCang_info(CangInfoBean cang_info) {
            this.cang_info = cang_info;
        }

        public AddressInfoBean getAddress_info() {
            return address_info;
        }

        public void setAddress_info(AddressInfoBean address_info) {
            this.address_info = address_info;
        }

        /**
         * Order-level fields; beyond those in BuyOtherbean's OrdersBean it also holds
         * order_freight_id, express_name and order_mark, all as plain Strings.
         */
        public static class OrdersBean {

            /**
             * Freight id is kept separately from order_id, and the class does not relate the two.
             */
            private String order_freight_id;
            private String order_id;
            private String order_number;
            private String order_time;
            /**
             * Express name sits on the order rather than in cang_info, which holds the separate
             * express_info text.
             */
            private String express_name;
            private String order_status_text;
            /**
             * Order mark is a free String; nothing here limits its content or length.
             */
            private String order_mark;
            private String order_status;
            /**
             * Freight price, freight status and freight status text are stored independently;
             * setting one never updates the others.
             */
            private String order_freight_price;
            private String order_freight_status_text;
            private String order_freight_status;
            private String order_pay_time;
            /**
             * Late fee and its text are Strings here, not Object as in the list bean, so code
             * shared between the two classes cannot assume the same types.
             */
            private String order_late_fee;
            private String order_late_fee_text;

            public String getExpress_name() {
                return express_name;
            }

            public void setExpress_name(String express_name) {
                this.express_name = express_name;
            }

            public String getOrder_freight_id() {
                return order_freight_id;
            }

            public void setOrder_freight_id(String order_freight_id) {
                this.order_freight_id = order_freight_id;
            }

            public String getOrder_mark() {
                return order_mark;
            }

            public void setOrder_mark(String order_mark) {
                this.order_mark = order_mark;
            }

            public String getOrder_number() {
                return order_number;
            }

            public void setOrder_number(String order_number) {
                this.order_number = order_number;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            public String getOrder_status_text() {
                return order_status_text;
            }

            public void setOrder_status_text(String order_status_text) {
                this.order_status_text = order_status_text;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getOrder_freight_price() {
                return order_freight_price;
            }

            public void setOrder_freight_price(String order_freight_price) {
                this.order_freight_price = order_freight_price;
            }

            public String getOrder_freight_status_text() {
                return order_freight_status_text;
            }

            public void setOrder_freight_status_text(String order_freight_status_text) {
                this.order_freight_status_text = order_freight_status_text;
            }

            public String getOrder_freight_status() {
                return order_freight_status;
            }

            public void setOrder_freight_status(String order_freight_status) {
                this.order_freight_status = order_freight_status;
            }

            public String getOrder_pay_time() {
                return order_pay_time;
            }

            public void setOrder_pay_time(String order_pay_time) {
                this.order_pay_time = order_pay_time;
            }

            public String getOrder_late_fee() {
                return order_late_fee;
            }

            public void setOrder_late_fee(String order_late_fee) {
                this.order_late_fee = order_late_fee;
            }

            public String getOrder_late_fee_text() {
                return order_late_fee_text;
            }

            public void setOrder_late_fee_text(String order_late_fee_text) {
                this.order_late_fee_text = order_late_fee_text;
            }

        }

        /**
         * Product fields for the order; it adds product_unit_price next to product_price and
         * product_total_price, and none of them is derived from another.
         */
        public static class OrderProductInfoBean {

            private String product_url;
            private String product_name;
            private String product_size;
            private String product_tax_name;
            private String product_tax_price;
            /**
             * Stored as a String like every price here; a caller computing a total must parse
             * product_unit_price, product_tax_price and product_freight_price itself, since
             * product_total_price is only whatever value was set.
             */
            private String product_unit_price;
            private String product_freight_price;
            private String product_total_price;
            private String product_price;
            /**
             * Exchange rate is stored as a String with no fixed format; parse it before use.
             */
            private String exchange_rate;
            /**
             * Pay status is a String here, while the list bean types the same field as Object.
             */
            private String product_pay_status;

            public String getProduct_url() {
                return product_url;
            }

            public void setProduct_url(String product_url) {
                this.product_url = product_url;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getProduct_size() {
                return product_size;
            }

            public void setProduct_size(String product_size) {
                this.product_size = product_size;
            }

            public String getProduct_tax_name() {
                return product_tax_name;
            }

            public void setProduct_tax_name(String product_tax_name) {
                this.product_tax_name = product_tax_name;
            }

            public String getProduct_tax_price() {
                return product_tax_price;
            }

            public void setProduct_tax_price(String product_tax_price) {
                this.product_tax_price = product_tax_price;
            }

            public String getProduct_unit_price() {
                return product_unit_price;
            }

            public void setProduct_unit_price(String product_unit_price) {
                this.product_unit_price = product_unit_price;
            }

            public String getProduct_freight_price() {
                return product_freight_price;
            }

            public void setProduct_freight_price(String product_freight_price) {
                this.product_freight_price = product_freight_price;
            }

            public String getProduct_total_price() {
                return product_total_price;
            }

            public void setProduct_total_price(String product_total_price) {
                this.product_total_price = product_total_price;
            }

            public String getProduct_price() {
                return product_price;
            }

            public void setProduct_price(String product_price) {
                this.product_price = product_price;
            }

            public String getExchange_rate() {
                return exchange_rate;
            }

            public void setExchange_rate(String exchange_rate) {
                this.exchange_rate = exchange_rate;
            }

            public String getProduct_pay_status() {
                return product_pay_status;
            }

            public void setProduct_pay_status(String product_pay_status) {
                this.product_pay_status = product_pay_status;
            }
        }

        /**
         * Record of images, weight and status values under cang_info; every value is a String,
         * including weight and the status flags.
         */
        public static class CangInfoBean {

            /**
             * The field name keeps the spelling wesite_order_image and its accessors use the same
             * spelling, so any lookup by name must match it exactly.
             */
            private String wesite_order_image;
            /**
             * The field is shopping_cart_image but its accessors are getOrder_car_image and
             * setOrder_car_image, so property-based access sees the name order_car_image while
             * field-based access sees shopping_cart_image; rename with both in mind.
             */
            private String shopping_cart_image;
            private String weigh_image;
            /**
             * Weight is a String, as in OrderTransportBean; parse it before comparing or summing.
             */
            private String weight;
            private String inspection_image;
            /**
             * Inspection and return status are raw Strings; no allowed set of values is enforced
             * here.
             */
            private String inspection_status;
            private String return_status;
            /**
             * Express info is held as one String, with no structure imposed by this class.
             */
            private String express_info;

            public String getWesite_order_image() {
                return wesite_order_image;
            }

            public void setWesite_order_image(String wesite_order_image) {
                this.wesite_order_image = wesite_order_image;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getInspection_status() {
                return inspection_status;
            }

            public void setInspection_status(String inspection_status) {
                this.inspection_status = inspection_status;
            }

            public String getReturn_status() {
                return return_status;
            }

            public void setReturn_status(String return_status) {
                this.return_status = return_status;
            }

            public String getWeigh_image() {
                return weigh_image;
            }

            public void setWeigh_image(String weigh_image) {
                this.weigh_image = weigh_image;
            }


            public String getInspection_image() {
                return inspection_image;
            }

            public void setInspection_image(String inspection_image) {
                this.inspection_image = inspection_image;
            }

            /**
             * Reads shopping_cart_image despite the accessor's name.
             */
            public String getOrder_car_image() {
                return shopping_cart_image;
            }

            /**
             * Writes shopping_cart_image; the parameter name order_car_image is only local.
             */
            public void setOrder_car_image(String order_car_image) {
                this.shopping_cart_image = order_car_image;
            }

            public String getExpress_info() {
                return express_info;
            }

            public void setExpress_info(String express_info) {
                this.express_info = express_info;
            }
        }

        /**
         * Delivery address attached to the order: id, name, telephone, address text and
         * is_default.
         */
        public static class AddressInfoBean {

            /**
             * Address id is a String identifier; the class does not check it against any other id.
             */
            private String address_id;
            private String name;
            private String telephone;
            private String address;
            /**
             * Default flag is stored as a String, not a boolean, so checks against it are text
             * comparisons.
             */
            private String is_default;

            public String getAddress_id() {
                return address_id;
            }

            public void setAddress_id(String address_id) {
                this.address_id = address_id;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }


            public String getIs_default() {
                return is_default;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }
        }
    }
}
