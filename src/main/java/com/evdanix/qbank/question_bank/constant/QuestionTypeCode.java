package com.evdanix.qbank.question_bank.constant;

/**
 * Question type codes (as TypeCodeUtil names them) and the status codes of a user paper. The screens read them under
 * several names: the int constants, the Integer constants and the TYPE_ names all stand for the same codes.
 */
public class QuestionTypeCode {
    public static final int singleChoice = 1;
    public static final int multiChoice = 2;
    public static final int judge = 3;
    public static final int fillBlank = 6;
    public static final int uncertain = 7;
    public static final int accounting = 8;
    public static final int practice = 9;
    public static final int shortAnswer = 10;

    public static final Integer SINGLE_CHOICE = singleChoice;
    public static final Integer MULTI_CHOICE = multiChoice;
    public static final Integer MULTIPLE_CHOICE = multiChoice;
    public static final Integer JUDGE = judge;
    public static final Integer FILL_BLANK = fillBlank;
    public static final Integer UNCERTAIN_CHOICE = uncertain;
    public static final Integer INDEFINITE_CHOICE = uncertain;
    public static final Integer ACCOUNTING_ENTRY = accounting;
    public static final Integer PRACTICE = practice;
    public static final Integer SHORT_ANSWER = shortAnswer;

    public static final int TYPE_SINGLE = singleChoice;
    public static final int TYPE_MULTIPLE = multiChoice;
    public static final int TYPE_JUDGE = judge;
    public static final int TYPE_INDEFINITE = uncertain;
    /** Titles answered item by item (the blanks of a fill-in title). */
    public static final int TYPE_ITEMS = fillBlank;
    /** Titles answered by accounting entries. */
    public static final int TYPE_ENTRY = accounting;

    /** answerType of a UserPaperAnswerItem that holds a blank's text (an entry row has 1). */
    public static final int answerItem = 2;
    public static final int ANSWER_ITEM = answerItem;

    /** UserPaper status: 1 being answered, 3 handed in. */
    public static final int STATUS_UNFINISHED = 1;
    public static final int STATUS_FINISHED = 3;
    public static final int END_STATUS = STATUS_FINISHED;
}
