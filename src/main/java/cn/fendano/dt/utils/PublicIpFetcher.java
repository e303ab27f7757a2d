/*
 * Requests the public network IP through FendanoApiClient on the RxJava io scheduler, handles the
 * response on the Android main thread and stores its body text in the static
 * AspectLibConfig.publicIp, where other code can read it.
 */
package cn.fendano.dt.utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import cn.taldanor.dt.basiclib.comm.config.AspectLibConfig;
import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.fendano.dt.comm.FendanoApiClient;
import com.daldaro.commlibrary.h.LogUtils;

public class PublicIpFetcher
{

	/**
	 * 获取公网ip并保存
	 */
	public static void fetchPublicIp()
	{
		FendanoApiClient.getApi().getPublicNetworkIp().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber()
		{
			@Override public void onNext(Object o)
			{
				saveNetworkIp((ResponseBody) o);
			}

			public void saveNetworkIp(ResponseBody response)
			{
				try
				{
					// Reading the body as a string consumes it; if reading fails, publicIp keeps
					// its previous value and the exception is only printed.
					AspectLibConfig.publicIp = response.string();
					LogUtils.info("NetUtil", "公网ip=" + AspectLibConfig.publicIp);
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}

			@Override public void onError(Throwable e)
			{
				super.onError(e);
				LogUtils.error("NetUtil", "获取公网ip错误=" + e.toString());
			}
		});
	}
}
