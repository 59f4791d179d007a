/*
 * Passes the integer 47 and the decimal text of f_2.au to i.access$6400.
 */
package com.igexin.push.core.c;

import com.igexin.push.core.f_2;

class aa extends com.igexin.push.b.d {

   final i a;

   aa(i owner) {
      this.a = owner;
   }

   public void a() {
      i.access$6400(i.a(), d, 47, String.valueOf(f_2.au));
   }
}
