/*
 * Copies the launching Intent's string extras "url", "param" and "title" into the same-named
 * public fields of H5Activity; an absent extra leaves its field null.
 */
package cn.fendano.dt.modules.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class H5Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes inject is handed an H5Activity; any other target fails with
    // ClassCastException.
    H5Activity substitute = (H5Activity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.param = substitute.getIntent().getStringExtra("param");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
