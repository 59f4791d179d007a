/*
 * Passes the integer 15 and the decimal text of f_2.M to i.access$6400.
 */
package com.igexin.push.core.c;

import com.igexin.push.core.f_2;

class q extends com.igexin.push.b.d {

   final i a;

   q(i owner) {
      this.a = owner;
   }

   public void a() {
      i.access$6400(i.a(), d, 15, String.valueOf(f_2.M));
   }
}
