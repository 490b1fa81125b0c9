/*
 * Holds only static final constants: short codes, string keys and two sign characters, with no
 * methods or state. Each one is a compile-time constant, so Java copies its value into every class
 * that uses it, and changing a value means recompiling those classes too. Several names share one
 * value: NO_TARGET and CODE_MINUS_1 are -1; ROOT, CODE_0 and ENUM_0 are 0; TARGET_FIRST and ENUM_1
 * are 1; KEY_LOCK and KEY_LOCK_2 are "lock". Constants with equal values can't both label cases of
 * the same switch statement.
 */
package com.app.ui.cache;

/**
 * UI 共用的资源键、控件标签与数值码常量。
 */
public class UiKeys {

    /** 未绑定目标。 */
    public static final short NO_TARGET = -1;
    public static final short ROOT = 0;

    // 面板 / 按钮资源 key。
    public static final String KEY_PANEL_2 = "panel2";
    /**
     * The panel keys KEY_PANEL and KEY_PANEL_1 are declared at the end of the class and complete
     * this series.
     */
    public static final String KEY_PANEL_3 = "panel3";

    /**
     * Scroll keys keep an underscore before the digit ("scroll_1"), while panel, input and most
     * other numbered keys don't ("panel2", "input1"), so a key built by appending a number must
     * use the matching form.
     */
    public static final String KEY_SCROLL = "scroll";
    public static final String KEY_SCROLL_1 = "scroll_1";
    public static final String KEY_SCROLL_2 = "scroll_2";
    public static final String KEY_SCROLL_3 = "scroll_3";

    public static final String KEY_INPUT = "input";
    public static final String KEY_INPUT_1 = "input1";

    /**
     * Lookups see only the string value, not the constant name. For example, KEY_CLOCK is "clock"
     * and KEY_BUY is "buy".
     */
    public static final String KEY_CLOCK = "clock";
    public static final String KEY_BAR = "bar";
    public static final String KEY_BUY = "buy";
    public static final String KEY_MENU = "menu";
    public static final String KEY_MAP = "map";
    public static final String KEY_STAR = "star";
    public static final String KEY_STAR_1 = "star1";
    public static final String KEY_MENU_1 = "menu1";
    public static final String KEY_DEC = "dec";
    public static final String KEY_DEC_1 = "dec1";
    public static final String KEY_DEC_2 = "dec2";
    public static final String KEY_HOME = "home";
    public static final String KEY_ADD = "add";
    public static final String KEY_ADD_1 = "add1";
    public static final String KEY_ADD_2 = "add2";
    public static final String KEY_BAR_1 = "bar1";
    public static final String KEY_BAR_2 = "bar2";
    /**
     * KEY_LOCK_2 further down holds this exact string, so any string-keyed lookup treats the two
     * constants as one key.
     */
    public static final String KEY_LOCK = "lock";

    // 控件标签 tag。
    public static final String KEY_SHOP = "shop";
    /**
     * Widget's button constructors write the literal "button", which is the same string as
     * KEY_BUTTON, so getType() on such a widget equals KEY_BUTTON.
     */
    public static final String KEY_QA = "qa";
    public static final String KEY_MINI = "mini";
    public static final String KEY_GAME = "game";
    public static final String KEY_ITEM = "item";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_LIFE = "life";
    public static final String KEY_VALUE = "value";

    public static final String KEY_GO = "go";
    /** 内部 key 后缀，与 {@link Widget#getInnerKey()} 的格式一致。 */
    public static final String KEY_INNER_SUFFIX = "_inner";

    // 数值码。
    public static final short CODE_MINUS_2 = -2;
    public static final short CODE_MINUS_1 = -1;
    public static final short CODE_0 = 0;
    public static final short CODE_10 = 10;
    public static final short CODE_11 = 11;
    public static final short CODE_12 = 12;
    public static final short CODE_100 = 100;
    /**
     * Has the same value as the kind literal 110 that Widget's button constructors pass to
     * initAll.
     */
    public static final short CODE_101 = 101;
    public static final short CODE_110 = 110;
    /**
     * Declaration order doesn't follow numeric order (CODE_133 sits here, and CODE_302 comes after
     * CODE_311), and nothing in the class depends on that order.
     */
    public static final short CODE_133 = 133;
    public static final short CODE_111 = 111;
    public static final short CODE_120 = 120;
    public static final short CODE_121 = 121;
    public static final short CODE_122 = 122;
    public static final short CODE_131 = 131;
    public static final short CODE_132 = 132;

    // 文本 / 数值类资源 key。
    public static final String KEY_LOCK_2 = "lock";
    public static final String KEY_TEXT = "text";
    public static final String KEY_RANK = "rank";
    public static final String KEY_TEXT_1 = "text1";
    public static final String KEY_SCORE = "score";
    public static final String KEY_SCORE_1 = "score1";
    public static final String KEY_SCORE_2 = "score2";
    public static final String KEY_NUMBER = "number";
    public static final String KEY_NUMBER_1 = "number1";
    public static final String KEY_NUMBER_2 = "number2";
    public static final String KEY_COIN = "coin";
    public static final String KEY_MONEY = "money";
    public static final String KEY_MONEY_1 = "money1";
    public static final String KEY_CLOSE = "close";
    public static final String KEY_DIAMOND = "diamond";
    public static final String KEY_DIAMOND_1 = "diamond1";
    public static final String KEY_INTEGRAL = "integral";
    public static final String KEY_INTEGRAL_1 = "integral1";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_HEAD = "head";
    public static final String KEY_TIP = "tip";
    public static final String KEY_LIGHT = "light";
    public static final String KEY_RETURN = "return";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_MESSAGE_1 = "message1";
    public static final String KEY_MESSAGE_2 = "message2";

    /**
     * Every code fits the short range of -32768 to 32767, so these int literals need no cast; a
     * value outside that range would not compile.
     */
    public static final short CODE_200 = 200;
    public static final short CODE_300 = 300;
    public static final short CODE_301 = 301;
    public static final short CODE_311 = 311;
    public static final short CODE_302 = 302;
    public static final short CODE_310 = 310;
    public static final short CODE_400 = 400;
    public static final short CODE_401 = 401;
    public static final short CODE_500 = 500;
    public static final short CODE_502 = 502;
    public static final short CODE_501 = 501;
    public static final short CODE_600 = 600;
    public static final short CODE_700 = 700;
    public static final short ENUM_0 = 0;
    public static final short ENUM_1 = 1;
    public static final short ENUM_2 = 2;
    public static final short ENUM_3 = 3;

    public static final short TARGET_FIRST = 1;

    /**
     * These are char constants, so concatenating one with a String appends the sign, while adding
     * one to a number adds its character code.
     */
    public static final char SIGN_PLUS = '+';
    public static final char SIGN_MINUS = '-';

    public static final String KEY_CONTENT = "content";
    public static final String KEY_CONTENT_1 = "content1";
    public static final String KEY_CONTENT_2 = "content2";
    public static final String EMPTY = "";
    public static final String KEY_TAG = "tag";
    public static final String KEY_TAG_1 = "tag1";
    public static final String KEY_TAG_2 = "tag2";
    public static final String KEY_PACKAGE = "package";
    public static final String KEY_DEFAULT_BUTTON = "default_button";
    public static final String KEY_OPE = "ope";
    public static final String KEY_RADIO = "radio";
    public static final String KEY_RADIO_1 = "radio1";
    public static final String KEY_RADIO_2 = "radio2";
    public static final String KEY_BUTTON = "button";
    public static final String KEY_BUTTON_1 = "button1";
    public static final String KEY_BUTTON_2 = "button2";
    public static final String KEY_BUTTON_3 = "button3";
    public static final String KEY_SKILL = "skill";
    public static final String KEY_TITLE = "title";
    public static final String KEY_PANEL = "panel";
    public static final String KEY_PANEL_1 = "panel1";

}
