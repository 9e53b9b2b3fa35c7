/*
 * Stores and returns the chosen sku, its subjects and the member level. Subject and tk-subject ids
 * are kept per sku id.
 */
package app.info;

import java.util.Map;

/**
 * The app's stored choices: the sku, its subjects and the member level.
 */
public interface InfoProvider {
    long getSubjectId(long skuId);
    void putSubjectId(long skuId, long subjectId);
    String getSkuName();
    long getSkuGroupId();
    long getSkuParentId();
    /**
     * Names are keyed by the sku id and subject id together, e.g. putTkSubjectName(sku, id, name)
     * pairs with this getter.
     */
    String getTkSubjectName(long skuId, long subjectId);
    long getSkuId();
    void setSkuId(long skuId);
    void setSkuName(String skuName);
    void setSkuGroupId(long skuGroupId);
    String getMemberLevelIcon();
    int getMemberLevel();
    void putTkSubjectId(long skuId, long tkSubjectId);
    void putTkSubjectName(long skuId, long tkSubjectId, String tkSubjectName);
    long getTkSubjectId(long skuId);
    void putSubjectName(long skuId, long subjectId, String realName);
    boolean isSkuZx();
    Map<String, String> getMemberLevelIconList();
}
