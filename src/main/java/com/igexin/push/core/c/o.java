/*
 * Passes the integer 11 and the decimal text of f_2.I to i.access$6400.
 */
package com.igexin.push.core.c;

import com.igexin.push.core.f_2;

class o extends com.igexin.push.b.d {

   final i a;

   o(i owner) {
      this.a = owner;
   }

   public void a() {
      i.access$6400(i.a(), d, 11, String.valueOf(f_2.I));
   }
}
