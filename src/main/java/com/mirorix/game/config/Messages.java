/*
 * Keeps the current UI language in one static int and serves user-facing text and asset paths in
 * that language. Eight fixed dialog strings come from three parallel arrays, chosen by getMessages
 * and read by position. The other getters build their text or path inline: they use English when
 * the language is 2 and Chinese otherwise, and only getMenuTextPath and getLanguageSuffix have a
 * traditional-Chinese variant. Every getter reads the language at call time, so a change made
 * through setLanguage applies to the next string fetched, including in LevelText, which asks
 * isEnglish.
 */
package com.mirorix.game.config;


public class Messages {
	 public static final String ENERGY_NAME = "活力";
	 
	 public static final String ENERGY = "energy";
	 
	 public static final String COIN = "coin";
	
	 /**
	  * Public and non-final, so callers can assign it directly as well as through setLanguage.
	  */
	 public static int language = 0;
	 private final static String FT_SUFFIX = "_ft";
	 private final static String EN_SUFFIX = "_en";
	 
	 /**
	  * The three arrays run in parallel: 0 confirm, 1 hint, 2 cancel, 3 exit, 4 coins short with
	  * an offer of a task, 5 coins short for a prop, 6 quit prompt, 7 free coins used up. The
	  * getters below use these fixed indices, so every array must keep this order and hold at
	  * least eight entries.
	  */
	 public final static String[] SIMPLIFIED_MESSAGES = { "确认", "提示", "取消", "退出",
	    	"您当前金币不足！是否做任务免费补充？",
	    	"您当前金币不足！无法使用该道具！",
	    	"是否退出游戏？",
	    	"您今天免费金币已领取完，请明天在来领取！"};
	
	 public final static String[] TRADITIONAL_MESSAGES = { "確認", "提示", "取消", "退出",
	    	"您當前金幣不足！是否做任務免費補充？",
	    	"您當前金幣不足！無法使用該道具！",
	    	"是否退出遊戲？",
	    	"您今天免費金幣已領取完，請明天在來領取！"};
	    
	 public final static String[] ENGLISH_MESSAGES = { "Confirm", "Hint", "Cancel", "Exit",
	    	"Your current coin is not enough!Do you go to do a task to fix it?",
	    	"Your current coin is not enough!Unable to use the props!",
	    	"Whether to quit the game?",
	    	"You free COINS have to receive today, tomorrow in to pick up, please!"};
	 
	 /**
	  * There is no range check; a value other than 1 or 2 acts as simplified Chinese in
	  * getMessages and as Chinese in the inline getters.
	  */
	 public static void setLanguage(int language) {
	        Messages.language = language;
	    }

	  // Language setting: 1 = traditional Chinese, 2 = English, anything else = simplified Chinese.
	  public static String[] getMessages() {
	        String[] messages;
	        // The setting is read on every call, so a language change applies to the next message
	        // fetched.
	        switch (language) {
	            // Case 0 and default share one body, so unknown settings also get the simplified
	            // array.
	            case 0:
	            default:
	                messages = SIMPLIFIED_MESSAGES;
	                break;
	            case 1:
	                messages = TRADITIONAL_MESSAGES;
	                break;
	            case 2:
	                messages = ENGLISH_MESSAGES;
	                break;
	        }
	        return messages;
	    }
	 
	 public static String getFreeCoinsMessage() {
	        return getMessages()[7];
	    }

	    public static String getPropUnavailableMessage() {
	        return getMessages()[5];
	    }

	    public static String getExitGameMessage() {
	        return getMessages()[6];
	    }

	    public static String getConfirmText() {
	        return getMessages()[0];
	    }

	    public static String getHintText() {
	        return getMessages()[1];
	    }

	    public static String getCancelText() {
	        return getMessages()[2];
	    }

	    public static String getExitText() {
	        return getMessages()[3];
	    }

	    public static String getNotEnoughCoinTaskMessage() {
	        return getMessages()[4];
	    }

	    /**
	     * Only the value 2 counts as English, and isTraditional below is true only for 1.
	     */
	    public static boolean isEnglish() {
	        return language == 2;
	    }

	    public static boolean isTraditional() {
	        return language == 1;
	    }

	    /**
	     * This is the only path getter with three outcomes; with the setting at 1 it returns
	     * menutxt_ft.
	     */
	    public static String getMenuTextPath() {
	        if (isTraditional()) {
	            return "ui/menu/menutxt_ft";
	        }
	        if (isEnglish()) {
	            return "ui/menu/menutxt_en";
	        }
	        return "ui/menu/menutxt";
	    }

	    /**
	     * This getter and the path getters after it return the _en variant for English and the
	     * base path otherwise, so traditional Chinese shares the base asset.
	     */
	    public static String getGameTextPath() {
	        if (isEnglish()) {
	            return "ui/menu/gametxt_en";
	        }
	        return "ui/menu/gametxt";
	    }

	    public static String getNextButtonPath() {
	        if (isEnglish()) {
	            return "ui/menu/next_en";
	        }
	        return "ui/menu/next";
	    }

	    public static String getReplayButtonPath() {
	        if (isEnglish()) {
	            return "ui/menu/replay_en";
	        }
	        return "ui/menu/replay";
	    }

	    public static String getTitle1Path() {
	        if (isEnglish()) {
	            return "ui/menu/title1_en";
	        }
	        return "ui/menu/title1";
	    }

	    public static String getTitle2Path() {
	        if (isEnglish()) {
	            return "ui/menu/title2_en";
	        }
	        return "ui/menu/title2";
	    }

	    /**
	     * The number is joined in as decimal text, so coins = 50 gives "Congratulations, you get
	     * 50 gold!".
	     */
	    public static String getGoldRewardText(int coins) {
	        if (isEnglish()) {
	            return "Congratulations, you get " + coins + " gold!";
	        }
	        return "恭喜你获得" + coins + "金币奖励!";
	    }

	    public static String getDailyLoginRewardText(int coins) {
	        if (isEnglish()) {
	            return "Congratulations, you won " + coins + " coin landing reward every day!";
	        }
	        return "恭喜你获得" + coins + "金币天天登陆奖励!";
	    }

	    public static String getConsecutiveLoginText(int days) {
	        if (isEnglish()) {
	            return "You have already landed for " + days + " days";
	        }
	        return "您已经连续登陆" + days + "天了!";
	    }

	    /**
	     * This only builds the notice text; the coins are not deducted here.
	     */
	    public static String getLevelFailText(int penalty) {
	        if (isEnglish()) {
	            return "Failed, deduct " + penalty + " gold coin!";
	        }
	        return "闯关失败，扣除" + penalty + "金币！";
	    }

	    public static String getHelpPath() {
	        if (isEnglish()) {
	            return "ui/map/help_en";
	        }
	        return "ui/map/help";
	    }

	    public static String getSelectNumberHint() {
	        if (isEnglish()) {
	            return "Please select a Numbers should be eliminated!";
	        }
	        return "请先选择一个需要消除的数字!";
	    }

	    /**
	     * Appending the result to a base name yields the localized asset name: "ui/menu/menutxt"
	     * plus "_en" gives the same path getMenuTextPath returns for English, and plus "_ft" the
	     * traditional one.
	     */
	    public static String getLanguageSuffix() {
	        if (isEnglish()) {
	            return "_en";
	        }
	        if (isTraditional()) {
	            return "_ft";
	        }
	        return "";
	    }

	    public static String getAchievementNotReachedText() {
	        if (isEnglish()) {
	            return "Achievement is not get it!";
	        }
	        return "成就未达成!";
	    }

	    public static String getAchievementUnlockedText(int achievementId) {
	        if (isEnglish()) {
	            return "You get " + achievementId + " achievement！";
	        }
	        return "恭喜您获得" + achievementId + "成就！";
	    }

	    public static String getCombinationFormulaText() {
	        if (isEnglish()) {
	            return "Combination formula";
	        }
	        return "组合公式";
	    }

	    public static String getModeLockedText() {
	        if (isEnglish()) {
	            return "This mode is locked！";
	        }
	        return "模式未解锁！";
	    }

	    public static String getRestartGameText() {
	        if (isEnglish()) {
	            return "Whether to restart the game?";
	        }
	        return "是否重新开始游戏";
	    }

	    public static String getInsufficientCoinsUnlockText() {
	        if (isEnglish()) {
	            return "Insufficient coins to unlock！";
	        }
	        return "金币不足无法解锁！";
	    }

	    public static String getUnlockConfirmText() {
	        if (isEnglish()) {
	            return "Whether or not to unlock？";
	        }
	        return "是否解锁？";
	    }

	    /**
	     * The argument goes where the coin amount is shown: 200 gives "是否消耗200金币解锁？".
	     */
	    public static String getUnlockCostText(int levelId) {
	        if (isEnglish()) {
	            return "If use " + levelId + " gold coins to unlock？";
	        }
	        return "是否消耗" + levelId + "金币解锁？";
	    }

	    public static String getActivityPreparingText() {
	        if (isEnglish()) {
	            return "In the preparation...";
	        }
	        return "活动准备中。。。";
	    }

	    /**
	     * With amount = 5 the English text reads "Consumption 5 energy?".
	     */
	    public static String getEnergyCostText(int amount) {
	        if (isEnglish()) {
	            return "Consumption " + amount + " energy?";
	        }
	        return "是否消耗" + amount + "活力？";
	    }

	    public static String getLowEnergyText() {
	        if (isEnglish()) {
	            return "Lack of energy, whether or not to use gold?";
	        }
	        return "活力不足，是否使用金币？";
	    }

	    public static String getLowEnergyDetailText() {
	        if (isEnglish()) {
	            return "Your lack of energy, hurriedly to pick up!Networking mode will automatically increase the oh!Also can use the gold COINS to change!";
	        }
	        return "活力您的活力不足啦，赶紧去领取吧！联网状态下会自动增加噢！也可以用金币进行兑换！";
	    }
}
