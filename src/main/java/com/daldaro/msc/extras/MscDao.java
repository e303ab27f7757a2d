package com.daldaro.msc.extras;

import java.io.Serializable;

/**
 * Cache storage for entities of type E, keyed by a serializable primary key.
 */
public interface MscDao<E, PK extends Serializable> {
	PK create(E e);

	void update(E e);

	E read(PK i);

	void delete(E e);
}
