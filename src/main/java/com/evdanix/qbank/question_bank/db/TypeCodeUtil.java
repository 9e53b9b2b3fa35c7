/*
 * Maps a question type code to its Chinese display name; only codes 1 to 13 and -1 have names, and
 * any other code gives null.
 */
package com.evdanix.qbank.question_bank.db;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class TypeCodeUtil {

    public TypeCodeUtil() {
        // 仅引用 AntilazyLoad，不会执行
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Codes 1 to 6 match the answerType values noted in Wrong_PaperAnswerItem, and 9 and 10 are
     * the types that TitlesDao leaves out or counts apart.
     */
    public String getTypeByTypeCode(int type) {
        String typeStr = null;
        switch (type) {
            case 1:
                typeStr = "单选题";
                break;
            case 2:
                typeStr = "多选题";
                break;
            case 3:
                typeStr = "判断题";
                break;
            case 4:
                typeStr = "案例分析题";
                break;
            case 5:
                typeStr = "计算分析题";
                break;
            case 6:
                typeStr = "填空题题";
                break;
            case 7:
                typeStr = "不定项选择题";
                break;
            case 8:
                typeStr = "会计分录题";
                break;
            case 9:
                typeStr = "实务操作题";
                break;
            case 10:
                typeStr = "简答题";
                break;
            case 11:
                typeStr = "材料分析题";
                break;
            case 12:
                typeStr = "教学设计题";
                break;
            case 13:
                typeStr = "写作题";
                break;
            // -1 is the only negative code, and it names the comprehensive-operation type.
            case -1:
                typeStr = "综合操作题";
                break;
        }
        // Returns null for an unmapped code such as 0 or 14, so callers that display the name must
        // handle null.
        return typeStr;
    }

}
