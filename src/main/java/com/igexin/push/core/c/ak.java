/*
 * Passes the integer 46 and f_2.z to i.access$6400.
 */
package com.igexin.push.core.c;

import com.igexin.push.core.f_2;

class ak extends com.igexin.push.b.d {

   final i a;

   ak(i owner) {
      this.a = owner;
   }

   public void a() {
      i.access$6400(i.a(), d, 46, f_2.z);
   }
}
