/*
 * Passes f_2.r under 1 and f_2.s under 20 to i.access$7900, then calls com.igexin.push.util.f.a().
 */
package com.igexin.push.core.c;

import com.igexin.push.core.f_2;
import com.igexin.push.util.EncryptUtils;

class ai extends com.igexin.push.b.d {

   final i a;

   ai(i owner) {
      this.a = owner;
   }

   public void a() {
      // f_2.r goes through EncryptUtils.getBytesEncrypted here, not through i.access$11000 as
      // f_2.s does on the next line.
      i.access$7900(i.a(), d, 1, EncryptUtils.getBytesEncrypted(String.valueOf(f_2.r).getBytes()));
      i.access$7900(i.a(), d, 20, i.access$11000(this.a, f_2.s));
      com.igexin.push.util.f.a();
   }
}
