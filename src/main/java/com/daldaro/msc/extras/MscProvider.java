package com.daldaro.msc.extras;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.daldaro.msc.Utils2;
import com.daldaro.msc.extras.lat.LatUiProvider;
import com.daldaro.msc.extras.lat.LatUiProviderImpl;

import java.io.Serializable;

// contains all providers: database, http and ui
public class MscProvider {


	public interface DatabaseProvider<E, PK extends Serializable> {
		@NonNull
		<D extends MscDao<E, PK>> D provide
			(@NonNull DaoTypes daoType);


		/**
		 * Maps each supported DAO interface to a constant; a DAO type with no constant here is
		 * rejected by MscClient.getDao.
		 */
		enum DaoTypes {
			LatDao(com.daldaro.msc.extras.lat.LatDao.class);
			private final Class<?> daoClass;

			DaoTypes(Class<?> daoClass) {
				this.daoClass = daoClass;
			}

			public Class<?> getDaoClass() {
				return daoClass;
			}

			//does not match a sub class
			@Nullable
			public static DaoTypes fromClass(Class<?> daoTypeClass) {
				// Returns null for a null argument or for any class not listed; matching is by
				// identity of the raw classes.
				if (daoTypeClass != null) {
					for (DaoTypes daoType : values()) {
						if (Utils2.toRawClass(daoTypeClass) == Utils2.toRawClass(daoType.getDaoClass())) {
							return daoType;
						}
					}
				}

				return null;
			}
		}
	}


	public interface HttpProvider {
		@NonNull
		<C extends MscHttpConnection> C provide(@NonNull ConnTypes connType);

		enum ConnTypes {
			LatHttpConnection(com.daldaro.msc.extras.lat.LatHttpConnection.class);

			private final Class<?> connectionClass;

			ConnTypes(Class<?> connectionClass) {
				this.connectionClass = connectionClass;
			}

			public Class<?> getConnectionClass() {
				return connectionClass;
			}


			/**
			 * Same lookup as DaoTypes.fromClass: identity match only, null when the argument is
			 * null or not listed.
			 */
			@Nullable
			public static ConnTypes fromClass(Class<?> conn) {
				if (conn != null) {
					for (ConnTypes connType : ConnTypes.values()) {
						if (Utils2.toRawClass(conn) == Utils2.toRawClass(connType.getConnectionClass())) {
							return connType;
						}
					}
				}

				return null;
			}

		}

	}


	/**
	 * Builds a throwaway UiProvider on every call; only LatUiProvider.class is recognized, and
	 * each call returns a new LatUiProviderImpl.
	 */
	public static <Ui> Ui provideUi(Class<? extends Ui> clazz) {
		return new UiProvider<Ui>() {
			@Override
			@NonNull
			public Ui provide(Class<? extends Ui> clazz) {
				final Class latUiClass = LatUiProvider.class;

				// Exact class identity, so a subtype of LatUiProvider falls through to the
				// exception.
				if (clazz == latUiClass) {
					final Object object = new LatUiProviderImpl();
					return (Ui) object;
				}

				throw new IllegalStateException("undefine ui provider "+clazz);
			}
		}.provide(clazz);
	}


	public interface UiProvider<T> {
		@NonNull
		T provide(Class<? extends T> clazz);
	}



}
