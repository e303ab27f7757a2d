package com.daldaro.msc.extras;

import android.support.annotation.NonNull;

import com.daldaro.msc.Utils2;

// resolves the MscDao and MscHttpConnection instances from MscComponentHolder.InitProviders
// MscDao is cache data, MscHttpConnection is data sender
public class MscClient {

	private MscClient() {

	}

	/**
	 * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
	 * ensures one instance across threads.
	 */
	private static final class SingletonHolder {
		private static final MscClient INSTANCE = new MscClient();
	}

	public static MscClient getInstance() {
		return SingletonHolder.INSTANCE;
	}


	@NonNull
	private MscComponentHolder.InitProviders getInitProviders() {
		// Throws with this message for as long as initProviders is unset.
		return Utils2.requireNonNull(initProviders,
										"not invoke method (MscComponentHolder#setInitProvider)");
	}
	private MscComponentHolder.InitProviders initProviders;



	/**
	 * daoType must be listed in DaoTypes, the provider must return non-null, and the returned
	 * object's raw class must be identical to daoType, otherwise this throws.
	 */
	@NonNull
	public <T extends MscDao> T getDao(Class<T> daoType) {
		Utils2.requireNonNull(daoType, "daoType == null");
		final MscProvider.DatabaseProvider databaseProvider = getInitProviders().databaseProvider;
		Utils2.requireNonNull(databaseProvider, "DatabaseProvider == null");
		final MscProvider.DatabaseProvider.DaoTypes daoTypes =
			MscProvider.DatabaseProvider.DaoTypes.fromClass(daoType);
		Utils2.requireNonNull(daoTypes, "undefine dao type "+daoType);
		final MscDao mscDao = databaseProvider.provide(daoTypes);
		Utils2.requireNonNull(mscDao, "provided MscDao is null");
		final boolean equal =
			Utils2.toRawClass(mscDao.getClass()) == Utils2.toRawClass(daoType);

		if (!equal) {
			throw new IllegalStateException(Utils2.format("respect MscDao(%s), but get null",
															Utils2.toRawClass(daoType).toString()));
		}

		return (T)mscDao;
	}

	/**
	 * Same resolution rules as getDao, applied to ConnTypes and the HttpProvider.
	 */
	@NonNull
	public <C extends MscHttpConnection> C getConnection(Class<C> conType) {
		Utils2.requireNonNull(conType, "httpType == null");
		final MscProvider.HttpProvider httpProvider = getInitProviders().httpProvider;
		Utils2.requireNonNull(httpProvider, "HttpProvider == null");
		final MscProvider.HttpProvider.ConnTypes connTypes = MscProvider.HttpProvider.ConnTypes.fromClass(conType);
		Utils2.requireNonNull(connTypes, "undefine connect type "+conType);
		final MscHttpConnection provide = httpProvider.provide(connTypes);
		Utils2.requireNonNull(provide, "provided MscHttpConnection is null");
		final boolean equal =
			Utils2.toRawClass(provide.getClass()) == Utils2.toRawClass(conType);

		if (!equal) {
			throw new IllegalStateException(Utils2.format("respect MscHttpConnection(%s), but get null",
															Utils2.toRawClass(conType).toString()));
		}

		return (C)provide;
	}

}
