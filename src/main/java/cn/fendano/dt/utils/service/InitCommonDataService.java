/*
 * Loads bundled region and nation data from the app assets on the IntentService worker thread and
 * hands it to the rest of the app. onHandleIntent first parses province.json into province, city
 * and area lists stored in the RegionData singleton, then parses nation.json into NationEntity
 * rows inserted through DaoFactory. The service stops itself once the intent is handled, which
 * onDestroy logs.
 */
package cn.fendano.dt.utils.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import cn.taldanor.dt.basiclib.comm.asset.AssetReader;
import cn.taldanor.dt.componentservice.db.DaoFactory;
import cn.taldanor.dt.componentservice.db.entity.NationEntity;
import cn.fendano.dt.comm.region.RegionData;
import cn.fendano.dt.modules.entity.ProvinceEntity;

import com.daldaro.commlibrary.h.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于初始化数据
 */
public class InitCommonDataService extends IntentService
{
	public InitCommonDataService()
	{
		super("InitCommonDataService");
	}

	@Override public int onStartCommand(Intent intent, int flags, int startId)
	{
		LogUtils.info("InitCommonDataService", "InitCommonDataService onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override protected void onHandleIntent(@Nullable Intent intent)
	{
		loadProvinceData();
		loadNationData();
	}

	@Override public void onDestroy()
	{
		LogUtils.info("InitCommonDataService", "InitCommonDataService has been destroyed");
		super.onDestroy();
	}


	/**
	 * 加载地区数据
	 */
	private void loadProvinceData()
	{
		AssetReader reader = new AssetReader();
		ArrayList<ProvinceEntity> options1Items = parseProvinces(reader.readAsset(InitCommonDataService.this, "province.json"));
		// The lists are built in parallel: options2Items holds each province's cities and
		// options3Items each city's areas, so options3Items.get(i).get(j) belongs to city j of
		// province i.
		List<List<ProvinceEntity.CityBean>> options2Items = new ArrayList<>();
		List<List<List<ProvinceEntity.AreaBean>>> options3Items = new ArrayList<>();
		RegionData.getInstance().setProvinces(options1Items);
		LogUtils.info("InitCommonDataService",options1Items.size()+"");
		for(int i = 0; i < options1Items.size() ; i++)
		{
			ArrayList<ProvinceEntity.CityBean> cityList = new ArrayList<>();
			List<List<ProvinceEntity.AreaBean>> province_AreaList = new ArrayList<>();
			for(int j = 0; j < options1Items.get(i).getCity().size() ; j++)
			{
				cityList = options1Items.get(i).getCity();
				ArrayList<ProvinceEntity.AreaBean> city_AreaList = new ArrayList<>();
				// A city with no name or an empty area list gets a single blank AreaBean so the
				// area lists stay aligned with city indexes; a province whose second city has no
				// areas yields [areas of city 0, [blank AreaBean]].
				if(cityList.get(j).getName() == null || cityList.get(j).getArealist().size() == 0)
				{
					city_AreaList.add(new ProvinceEntity.AreaBean());
					province_AreaList.add(city_AreaList);
					continue;
				}
				for(int k = 0; k < cityList.get(j).getArealist().size() ; k++)
				{
					city_AreaList =  cityList.get(j).getArealist();
				}
					province_AreaList.add(city_AreaList);
			}
			// If a province has no cities, the inner loop never runs and an empty list is added
			// for it.
			options2Items.add(cityList);
			options3Items.add(province_AreaList);
		}

		RegionData.getInstance().setCities(options2Items);
		RegionData.getInstance().setAreas(options3Items);
	}

	/**
	 * 装载民族数据
	 */
	private void loadNationData()
	{
		AssetReader reader = new AssetReader();
		String json = reader.readAsset(InitCommonDataService.this, "nation.json");
		List<NationEntity> nationEntities = new ArrayList<>();
		try
		{
			JSONArray jsonArray = new JSONArray(json);
			for(int i = 0;i < jsonArray.length(); i++)
			{
				nationEntities.add(new Gson().fromJson(jsonArray.get(i).toString(),NationEntity.class));
			}
			// Every entry is parsed before insertAll, so a JSONException on any element skips the
			// insert entirely.
			DaoFactory.getNationDao().insertAll(nationEntities);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<ProvinceEntity> parseProvinces(String json)
	{
		ArrayList<ProvinceEntity> entities = new ArrayList<>();
		try
		{
			JSONArray provinceArray = new JSONArray(json);
			// Only the first element of the root array is read, and provinces come from its
			// children array; any exception stops parsing and returns the provinces converted so
			// far, possibly none.
			JSONObject provinceJsonObject = provinceArray.getJSONObject(0);
			JSONArray pArray = provinceJsonObject.getJSONArray("children");
			Gson gson = new Gson();
			for(int i = 0;i < pArray.length() ;i ++)
			{
				ProvinceEntity entity = gson.fromJson(pArray.optJSONObject(i).toString(),ProvinceEntity.class);
				entities.add(entity);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return entities;
	}
}
