/*
 * Passes the integer 18 and the decimal text of f_2.R to i.access$6400.
 */
package com.igexin.push.core.c;

import com.igexin.push.core.f_2;

class t extends com.igexin.push.b.d {

   final i a;

   t(i owner) {
      this.a = owner;
   }

   public void a() {
      i.access$6400(i.a(), d, 18, String.valueOf(f_2.R));
   }
}
