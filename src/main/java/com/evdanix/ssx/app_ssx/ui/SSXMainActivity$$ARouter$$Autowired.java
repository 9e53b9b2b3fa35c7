/*
 * Copies the "extra_entry_type" and "extra_select_index" int extras of an SSXMainActivity's
 * current intent into its entryType and currentSelectIndex fields when ARouter injects it.
 */
package com.evdanix.ssx.app_ssx.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SSXMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SSXMainActivity substitute = (SSXMainActivity)target;
    // When an extra is absent, getIntExtra returns the field's present value, so the defaults come
    // from the field initialisers (0 for both).
    substitute.entryType = substitute.getIntent().getIntExtra("extra_entry_type", substitute.entryType);
    substitute.currentSelectIndex = substitute.getIntent().getIntExtra("extra_select_index", substitute.currentSelectIndex);
  }
}
