/*
 * Passes the integer 32 and the decimal text of f_2.K to i.access$6400.
 */
package com.igexin.push.core.c;

import com.igexin.push.core.f_2;

class y extends com.igexin.push.b.d {

   final i a;

   y(i owner) {
      this.a = owner;
   }

   public void a() {
      i.access$6400(i.a(), d, 32, String.valueOf(f_2.K));
   }
}
