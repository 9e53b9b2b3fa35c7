/*
 * Persists app settings in the private SharedPreferences file "duia_info_config" through one
 * lazily created process-wide instance, so every caller shares the same cached fields and prefs
 * handle. The sku and member getters read prefs only while their cached field still holds 0 or
 * null, then keep the loaded value in memory. The setters write to prefs and update the same
 * fields. Values keyed per sku or per sku and subject are never cached and go to prefs on each
 * call. getInstance must run first with a Context, since it is what opens the prefs.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import app.info.InfoProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

@SuppressLint({"ApplySharedPref", "NewApi"})
public class DuiaInfoStore implements InfoProvider {

    private static volatile DuiaInfoStore instance;
    private SharedPreferences prefs;
    // The cached fields use 0 or null to mean "not loaded", so a key that is missing or holds 0 is
    // read from prefs again on every get.
    private long cachedSkuId;//sku id
    private String skuName;
    private long skuParentId;//父分类id
    private long skuGroupId;//分组id
    private String memberLevelIcon;//会员等级icon
    private int memberLevel;//会员等级
    private Map<String, String> memberLevelIconList;//会员等级icon list


    private DuiaInfoStore() {
    }

    public static DuiaInfoStore getInstance(Context context) {
        if (instance == null)
            synchronized (DuiaInfoStore.class) {
                if (instance == null) {
                    // The store is built in a local and published only after initPrefs returns;
                    // together with the volatile field, this keeps another thread from seeing an
                    // instance whose prefs is still null.
                    DuiaInfoStore store = new DuiaInfoStore();
                    store.initPrefs(context);
                    instance = store;
                }
            }
        return instance;
    }

    private void initPrefs(Context context) {
        this.prefs = context.getSharedPreferences("duia_info_config", Context.MODE_PRIVATE);
    }


    @Override
    public long getSubjectId(long skuId) {
        if (prefs != null) {
            // The key ends with the sku id: skuId 12 reads "duia_info_subject_id_12", and an unset
            // key yields 0.
            return prefs.getLong("duia_info_subject_id_" + skuId, 0L);
        }
        return 0L;
    }

    @Override
    public void putSubjectId(long skuId, long subjectId) {
        if (prefs != null) {
            // commit blocks until the write reaches disk, while the sku setters below use apply,
            // which writes in the background.
            prefs.edit().putLong("duia_info_subject_id_" + skuId, subjectId).commit();
        }
    }

    @Override
    public String getSkuName() {
        if (this.skuName == null && prefs != null) {
            this.skuName = prefs.getString("duia_info_sku_name", null);
        }
        return skuName;
    }

    @Override
    public long getSkuGroupId() {
        if (this.skuGroupId == 0 && prefs != null) {
            this.skuGroupId = prefs.getLong("duia_info_sku_group_id", 0L);
        }
        return this.skuGroupId;
    }

    @Override
    public long getSkuParentId() {
        if (this.skuParentId == 0 && prefs != null) {
            this.skuParentId = prefs.getLong("duia_info_sku_parent_id", 0L);
        }
        return this.skuParentId;
    }

    @Override
    public String getTkSubjectName(long skuId, long subjectId) {
        if (prefs != null) {
            // Name keys combine both ids: skuId 12 and subjectId 7 give
            // "duia_info_tk_subject_name_12_7".
            return prefs.getString("duia_info_tk_subject_name_" + skuId + "_" + subjectId, null);
        }
        return null;
    }

    @Override
    public long getSkuId() {
        if (cachedSkuId == 0 && prefs != null) {
            cachedSkuId = prefs.getLong("duia_info_sku_id", 0L);
        }
        return cachedSkuId;
    }


    @Override
    public void setSkuId(long skuId) {
        // The write is skipped when skuId equals the in-memory value, and that value stays 0 until
        // getSkuId or an earlier set has filled it.
        if (instance.cachedSkuId != skuId && prefs != null) {
            prefs.edit().putLong("duia_info_sku_id", skuId).apply();
            instance.cachedSkuId = skuId;
        }
    }

    @Override
    public void setSkuName(String skuName) {
        // There is no equality check here, so each call writes to prefs, including a null name.
        if (prefs != null) {
            prefs.edit().putString("duia_info_sku_name", skuName).apply();
            instance.skuName = skuName;

        }
    }

    @Override
    public void setSkuGroupId(long skuGroupId) {
        if (instance.skuGroupId != skuGroupId && prefs != null) {
            prefs.edit().putLong("duia_info_sku_group_id", skuGroupId).apply();
            instance.skuGroupId = skuGroupId;

        }
    }

    @Override
    public String getMemberLevelIcon() {
        if (this.memberLevelIcon == null && prefs != null) {
            this.memberLevelIcon = prefs.getString("duia_info_member_level_icon", null);
        }
        return this.memberLevelIcon;
    }

    @Override
    public int getMemberLevel() {
        if (this.memberLevel == 0 && prefs != null) {
            this.memberLevel = prefs.getInt("duia_info_member_level", 0);
        }
        return memberLevel;
    }

    @Override
    public void putTkSubjectId(long skuId, long tkSubjectId) {
        if (prefs != null) {
            prefs.edit().putLong("duia_info_tk_subject_id_" + skuId, tkSubjectId).commit();
        }
    }

    @Override
    public void putTkSubjectName(long skuId, long tkSubjectId, String tkSubjectName) {
        if (prefs != null) {
            prefs.edit().putString("duia_info_tk_subject_name_" + skuId + "_" + tkSubjectId, tkSubjectName).commit();
        }
    }

    @Override
    public long getTkSubjectId(long skuId) {
        if (prefs != null) {
            return prefs.getLong("duia_info_tk_subject_id_" + skuId, 0L);
        }
        return 0L;
    }

    @Override
    public void putSubjectName(long skuId, long subjectId, String realName) {
        if (prefs != null) {
            prefs.edit().putString("duia_info_subject_name_" + skuId + "_" + subjectId, realName).commit();
        }
    }
    @Override
    public boolean isSkuZx(){
        if (prefs != null) {
            return prefs.getBoolean("duia_info_sku_zx", true);
        }
        return true;
    }
    @Override
    public Map<String, String> getMemberLevelIconList() {
        if (this.memberLevelIconList == null && prefs != null) {
            String iconStr = prefs.getString("duia_info_member_level_icon_list", null);
            Gson gson = new Gson();

            // Gson turns the stored JSON object into a String map, and a missing entry yields
            // null, so the field stays unloaded and the next call reads it again.
            memberLevelIconList = gson.fromJson(iconStr, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        return this.memberLevelIconList;
    }

}
