package com.pellatra.defend;

/**
 * 数据保存配置
 */
public class SaveConfig {

	/**
	 * 当前游戏保存存档地址
	 */
	private static final String SAVE_FILE_NAME = "FarmDefend.sav";
	
}
