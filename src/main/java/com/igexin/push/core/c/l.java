/*
 * Passes the integer 12 and the decimal text of f_2.J to i.access$6400.
 */
package com.igexin.push.core.c;

import com.igexin.push.core.f_2;

class l extends com.igexin.push.b.d {

   final i a;

   l(i owner) {
      this.a = owner;
   }

   public void a() {
      i.access$6400(i.a(), d, 12, String.valueOf(f_2.J));
   }
}
