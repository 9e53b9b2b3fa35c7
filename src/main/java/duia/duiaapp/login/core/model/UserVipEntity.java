/*
 * Holds three purchase lists and compares by value. Two entities are equal when all three lists
 * are equal element by element, with a null list matching only a null list through Objects.equals.
 * hashCode is built from the same three lists, so equal entities hash alike.
 */
package duia.duiaapp.login.core.model;

import java.util.List;
import java.util.Objects;

/**
 * What the user has bought: skus with their state, VIP skus and VIP classes.
 */
public class UserVipEntity {
    private List<SkuIdsBean> skuIds;
    private List<Integer> vipSkuIds;
    private List<Integer> classIds;

    public List<SkuIdsBean> getSkuIds() {
        return skuIds;
    }

    public List<Integer> getVipSkuIds() {
        return vipSkuIds;
    }

    public List<Integer> getClassIds() {
        return classIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so equals(null) is false.
        if (!(o instanceof UserVipEntity)) return false;
        UserVipEntity that = (UserVipEntity) o;
        return Objects.equals(skuIds, that.skuIds) && Objects.equals(vipSkuIds, that.vipSkuIds) && Objects.equals(classIds, that.classIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(skuIds, vipSkuIds, classIds);
    }

    public static class SkuIdsBean {
        private long skuId;
        private int state;

        public long getSkuId() {
            return skuId;
        }

        public int getState() {
            return state;
        }

        /**
         * Matches on skuId and state together, so the same sku in another state counts as a
         * different element. hashCode uses the same two fields.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof SkuIdsBean && ((SkuIdsBean) o).skuId == skuId && ((SkuIdsBean) o).state == state;
        }

        @Override
        public int hashCode() {
            return Objects.hash(skuId, state);
        }
    }
}
