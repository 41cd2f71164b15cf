/*
 * Holds the first-charge offer list. products holds the purchasable packages, each with its price
 * text, bonus coins, tab label and reward items. Every value is a read-only String or list filled
 * by JSON parsing, so callers pass prices and coin counts along as text or parse them.
 */
package com.mm.framework.data.home;

import java.util.List;

/**
 * 首充活动商品（getPayFirstList），每个商品一个 tab
 */
public class FirstChargeListBean {
    private List<ProductsDTO> products;

    public List<ProductsDTO> getProducts() {
        return products;
    }

    public static class ProductsDTO {
        private String id;
        private String money;
        private String add_goldcoin;
        private String tabtext;
        /**
         * Null when the package's json has no reward key.
         */
        private List<RewardDTO> reward;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getAdd_goldcoin() {
            return add_goldcoin;
        }

        public String getTabtext() {
            return tabtext;
        }

        public List<RewardDTO> getReward() {
            return reward;
        }

        /**
         * 首充奖励
         */
        public static class RewardDTO {
            private String title;
            private String subtitle;
            private String img;

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
