package cn.taldanor.dt.basiclib.comm;

/**
 * @des:回调结果
 */
public interface ResultCallBack {

    /**
     * 返回结果
     */
    void getResult(String... params);



}
