package com.daldaro.msc.extras.lat;

import com.daldaro.msc.extras.MscDao;

import java.util.List;

/**
 * DAO for AudioData records keyed by Long ids; getAll lists every stored record.
 */
public interface LatDao extends MscDao<AudioData, Long> {

	//all lat
	List<AudioData> getAll();

}
