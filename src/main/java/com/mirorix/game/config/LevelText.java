/*
 * Builds localized level text from fixed tables whose rows hold a numeric key, a Chinese string
 * and an English string. lookupLocalized is the shared reader for these tables: it finds a row by
 * key and takes column 2 when Messages.isEnglish() is true and column 1 otherwise, so traditional
 * Chinese also gets the simplified column. getTipText puts the "Tips" title in front of a random
 * tip. describeLevel walks the rule labels in order, fills each one from LMapData and frames the
 * label with wrapInBrackets.
 */
package com.mirorix.game.config;

import com.app.cache.GameUtils;
import com.mirorix.effect.data.LMapData;
import com.mirorix.rule.Rules;

public class LevelText {
   
    private static final String[][] ENERGY_NOTICES = {
        {"0", "您的活力上限增加了1点！", "You the maximum energy increased by 1 point!"},
        {"1", "解锁条件未达成！赶紧加油噢！", "Unlock the condition did not get it!To refuel oh!"}
    };

  
    private static final String[][] TIP_TITLES = {
        {"0", "提示信息", "Information"},
        {"1", "恭喜过关", "Congratulations"},
        {"2", "闯关失败", "Failure"},
        {"3", "小贴示", "Tips"}
    };

   
    private static final String[][] GAME_RULE_LABELS = {
        {"0", "游戏模式", "Game mode"},
        {"1", "时间限制", "Time Limit"},
        {"2", "目标", "Target"},
        {"3", "炸弹", "Bomb"},
        {"4", "增幅", "Power"},
        {"5", "怪兽", "Monster"},
        {"6", "任务内容", "Task"}
    };

    
    private static final String[][] MODE_NAMES = {
        {"1", "消除模式", "Eliminate Mode"},
        {"2", "合成模式", "Merge Mode"},
        {"3", "高分模式", "High Marks Mode"},
        {"4", "连线模式", "Link Mode"},
        {"5", "叠加模式", "Add Mode"},
        {"6", "堆放模式", "Stack Mode"},
        {"7", "塔防模式", "TD Mode"},
        {"8", "未知模式", "Unknown Mode"}
    };

   
    private static final String[][] MODE_RULES = {
        {"1", "消除所有方块！", "Eliminate all block!"},
        {"2", "合成高级方块获得高分！", "Synthesis of senior block got high marks!"},
        {"3", "消除方块获得高分！", "Eliminate block got high marks!"},
        {"4", "将相同颜色方块放在同行或列，即可消除！", "Put same color block peers or column, you can eliminate!"},
        {"5", "将相同的颜色堆在一起可提升，否则降低！", "Will pile of the same color together to ascend, or reduce!"},
        {"6", "将方块特定区域堆满方块，即可获胜！", "Please look for the game tip!"},
        {"7", "使用炸弹消灭小怪兽！", "Use bombs kill little monsters"},
        {"8", "未知模式", "Unknown Mode"}
    };

    
    private static final String[][] TIME_MODE_NAMES = {
        {"0", "时间模式", "Time Mode"},
        {"1", "无限制", " Unlimited"}
    };

    
    private static final String[][] YES_NO_NAMES = {
        {"1", "有", "YES"},
        {"0", "无", "NO"}
    };

  
    /**
     * getTipText picks rows here by position, not by key, so the keys in this table are never
     * read.
     */
    private static final String[][] TIPS = {
        {"0", "每天点击广告都可以获得金币噢！", "Every day to click on ads can get gold oh!"},
        {"1", "每天签到可以得获得金币噢！", "Check in every day can get gold oh!"},
        {"2", "每个关卡模式都有可能不一样，请注意看帮助信息！", "Each level model is likely to be different,help please look for the information!"},
        {"4", "如果我们的游戏做得好，请支持我们！给个好的评价！", "If we do well,please support us!Give a good evaluation!"},
        {"5", "每周都会增加新的关卡，请及时更新！", "Add new levels every week,please update!"},
        {"6", "没金币了吗，每天前3次点击广告都有大量金币噢！", "No gold, the first 3 times a day to click on ads have a lot of gold!"},
        {"7", "每关都可以重复挑战自己的最高分噢！高分无极限！", "Each pass can be repeated challenge their high oh!Good grades without limit!"},
        {"8", "金币换购活力可以增加上限噢！", "Gold buy energy can increase the ceiling!"},
        {"9", "更多好玩的模式需要不同条件来解锁！", "More fun mode need different conditions to unlock!"},
        {"10", "游戏有多种模式可以拖动菜单显示更多的游戏！", "The game has a variety of patterns can drag menu shows more games!"},
        {"11", "没有收入的游戏将不在更新，请支持我们，支持正版！", "No income will not update the game,please support us,support genuine!"},
        {"12", "只有在联网状态下才能自动增加奖励！", "Only in the networking state can automatically increase the reward!"}
    };


	public LevelText() {
	}

	public static String getTipText() {
		// Key 3 of TIP_TITLES gives 小贴示 or Tips, followed by a full-width colon.
		String s = (new StringBuilder())
				.append(lookupLocalized(TIP_TITLES, 3)).append("：").toString();
		// GameUtils.randomBelow, given the row count as its bound, chooses the tip row.
		int i = GameUtils.randomBelow(TIPS.length);
		byte language = 0;
		if (Messages.isEnglish())
			language = 1;
		// Column language + 1 is 1 for Chinese and 2 for English.
		return (new StringBuilder()).append(s).append(TIPS[i][language + 1])
				.toString();
	}

	public static String getTipTitle(int i) {
		return lookupLocalized(TIP_TITLES, i);
	}

	public static String getEnergyNotice(int i) {
		return lookupLocalized(ENERGY_NOTICES, i);
	}

	// Falls back to the last row when no key matches.
	public static String lookupLocalized(String table[][], int i) {
		byte keyColumn = 0;
		byte language = 0;
		if (Messages.isEnglish())
			language = 1;
		int j = table.length;
		for (int k = 0; k < j; k++) {
			// Keys are compared as strings with the decimal text of i, so i = 3 is matched against
			// "3".
			if (table[k][keyColumn].equalsIgnoreCase((new StringBuilder()).append(i)
					.toString())
					|| k == j - 1)
				return table[k][language + 1];
		}

		// This is reached only when the table has no rows.
		return "";
	}

	/**
	 * Produces one run of entries such as 【Game mode】Merge Mode！【Time Limit】 Unlimited！, with one
	 * entry per label.
	 */
	public static String describeLevel(LMapData data) {
		byte language;
		if (Messages.isEnglish())
			language = 1;
		else
			language = 0;
		StringBuffer buffer = new StringBuffer();
		// Rules.isStandardMode decides whether the Target entry appears at all.
		boolean showTarget = Rules.isStandardMode();
		// The loop runs over GAME_RULE_LABELS, so entries come out in label order 0 to 6, whatever
		// order the switch cases are written in.
		for (int i = 0; i < GAME_RULE_LABELS.length; i++) {
			String label = GAME_RULE_LABELS[i][language + 1];
			String value;
			int j;
			switch (i) {
			case 0:
				j = data.getMode();
				value = lookupLocalized(MODE_NAMES, j);
				break;

			case 6:
				value = lookupLocalized(MODE_RULES, data.getMode());
				break;

			case 2:
				// continue skips both appends below, so the whole Target entry is dropped, label
				// included.
				if (!showTarget)
					continue;

				if (language == 0)
					value = (new StringBuilder()).append("获得").append(
							data.getTarget()).append("分").toString();
				else
					value = (new StringBuilder())
							.append("to get ")
							.append(data.getTarget()).append(" points")
							.toString();
				break;

			case 1:
				// Type 0 gives the time-mode name and 1 gives Unlimited; any other type falls back
				// to the last row, which is also Unlimited.
				j = data.getType();
				value = lookupLocalized(TIME_MODE_NAMES, j);
				break;

			case 5:
				// The flag goes through GameUtils.booleanToInt and is then looked up by key: 1 is
				// 有/YES and 0 is 无/NO. Because "0" is the last row, any other key also gives NO.
				j = GameUtils.booleanToInt(data.hasboss);
				value = lookupLocalized(YES_NO_NAMES, j);
				break;

			case 3:
				j = GameUtils.booleanToInt(data.hasbomb);
				value = lookupLocalized(YES_NO_NAMES, j);
				break;

			case 4:
				j = GameUtils.booleanToInt(data.haspower);
				value = lookupLocalized(YES_NO_NAMES, j);
				break;

			default:
				value = "";
				break;
			}
			// Each entry is the bracketed label, then the value, then a full-width exclamation
			// mark, for example 【Bomb】YES！.
			buffer.append(wrapInBrackets(label));
			buffer.append(value).append("！");
		}

		return buffer.toString();
	}

	public static String wrapInBrackets(String s) {
		return (new StringBuilder()).append("【").append(s).append("】")
				.toString();
	}

}
