/*
 * Passes the integer 6 and the decimal text of f_2.F to i.access$6400.
 */
package com.igexin.push.core.c;

import com.igexin.push.core.f_2;

class z extends com.igexin.push.b.d {

   final i a;

   z(i owner) {
      this.a = owner;
   }

   public void a() {
      i.access$6400(i.a(), d, 6, String.valueOf(f_2.F));
   }
}
