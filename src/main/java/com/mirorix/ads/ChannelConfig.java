/*
 * Holds the build's channel constants and answers channel and flag questions from them.
 * CURRENT_CHANNEL is fixed to "sa", so isDomestic and isSaChannel return true, and isClearChannel
 * and isForeign return false. The flag helpers test whether a digit character appears anywhere in
 * the string and return false for null.
 */
package com.mirorix.ads;

public class ChannelConfig {
    public static final String CHANNEL_BAIDU="bd";
	public static final String CHANNEL_DEFAULT="default";
	public static final String CHANNEL_SA="sa";
	public static final String CURRENT_CHANNEL=CHANNEL_SA;
	public static final String CHANNEL_PGY="pgy";
	public static final String CHANNEL_CLEAR="clear";
    public static final String CHANNEL_XIAOMI="xiaomi";
	public static final String APP_KEY="YOUR_APP_KEY";
    public static final String CHANNEL_GO="go";
	public static final String BACKUP_KEY="YOUR_BACKUP_KEY";
	
	
	
	public static boolean isForeign(){
		return !isDomestic();
	}
	
	public static boolean isSaChannel(){
		return CURRENT_CHANNEL.equals(ChannelConfig.CHANNEL_SA);
	}
	public static boolean isClearChannel(){
		return CURRENT_CHANNEL.equals(ChannelConfig.CHANNEL_CLEAR);
	}
	
	public static boolean isDomestic(){
		return CURRENT_CHANNEL.equals(ChannelConfig.CHANNEL_SA)
				||CURRENT_CHANNEL.equals(ChannelConfig.CHANNEL_BAIDU)
                || CURRENT_CHANNEL.equals(ChannelConfig.CHANNEL_XIAOMI)
				|| CURRENT_CHANNEL.equals(ChannelConfig.CHANNEL_PGY);
	}
	
	public static String getPopTag(){
		return "pop_sa";
	}
	
	public static boolean hasFlagOne(String flags){
		return flags!=null && flags.indexOf("1")>-1 ? true:false;
	}
	public static boolean resolveFlag(boolean value,String flags){
    	// A "2" wins over a "3", and with neither the value comes back unchanged: "23" gives true,
    	// "13" gives false, and "1" returns the input.
    	if(ChannelConfig.hasFlagTwo(flags)){
    		value=true;
    	}else if(ChannelConfig.hasFlagThree(flags)){
    		value=false;
    	}
    	return value;
	}
	public static boolean hasFlagTwo(String flags){
		return flags!=null && flags.indexOf("2")>-1  ? true:false;
	}
	
	public static boolean hasFlagThree(String flags){
		return flags!=null && flags.indexOf("3")>-1 ? true:false;
	}
	public static boolean hasFlagFour(String flags){
		return flags!=null && flags.indexOf("4")>-1 ? true:false;
	}
}
