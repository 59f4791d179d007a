/*
 * Passes the integer 13 and f_2.L to i.access$6400.
 */
package com.igexin.push.core.c;

import com.igexin.push.core.f_2;

class p extends com.igexin.push.b.d {

   final i a;

   p(i owner) {
      this.a = owner;
   }

   public void a() {
      i.access$6400(i.a(), d, 13, f_2.L);
   }
}
