// Stand-in for Boxing UI's (com.bilibili:boxing-impl, not served) BoxingBottomSheetActivity: the same picker as BoxingActivity.
package com.bilibili.boxing_impl.ui;

public class BoxingBottomSheetActivity extends BoxingActivity {
}
