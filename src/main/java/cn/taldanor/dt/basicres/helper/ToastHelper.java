package cn.taldanor.dt.basicres.helper;

/**
 * 同 ToastUtils
 */
public class ToastHelper extends ToastUtils {
}
