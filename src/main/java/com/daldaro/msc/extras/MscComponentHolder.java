package com.daldaro.msc.extras;

public class MscComponentHolder {

	/**
	 * Package-private fields read by MscClient; a null field fails there on first use.
	 */
	public static class InitProviders {
		MscProvider.DatabaseProvider databaseProvider;
		MscProvider.HttpProvider httpProvider;


	}






}
