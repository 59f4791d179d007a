/*
 * Passes the integer 17 and the decimal text of f_2.P to i.access$6400.
 */
package com.igexin.push.core.c;

import com.igexin.push.core.f_2;

class s extends com.igexin.push.b.d {

   final i a;

   s(i owner) {
      this.a = owner;
   }

   public void a() {
      i.access$6400(i.a(), d, 17, String.valueOf(f_2.P));
   }
}
