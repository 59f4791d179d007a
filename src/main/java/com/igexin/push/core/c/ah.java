/*
 * Encrypts the bytes of f_2.x with EncryptUtils.getBytesEncrypted and passes the result to
 * i.access$7900 under the integer 19.
 */
package com.igexin.push.core.c;

import com.igexin.push.core.f_2;
import com.igexin.push.util.EncryptUtils;

class ah extends com.igexin.push.b.d {

   final i a;

   ah(i owner) {
      this.a = owner;
   }

   public void a() {
      // String.getBytes() uses the platform default charset.
      i.access$7900(i.a(), d, 19, EncryptUtils.getBytesEncrypted(f_2.x.getBytes()));
   }
}
