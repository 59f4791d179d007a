/*
 * Passes the integer 8 and the decimal text of f_2.G to i.access$6400.
 */
package com.igexin.push.core.c;

import com.igexin.push.core.f_2;

class ae extends com.igexin.push.b.d {

   final i a;

   ae(i owner) {
      this.a = owner;
   }

   public void a() {
      i.access$6400(i.a(), d, 8, String.valueOf(f_2.G));
   }
}
