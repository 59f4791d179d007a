package com.igexin.push.core.c;

import com.igexin.push.core.f_2;

class r extends com.igexin.push.b.d {

   final i a;

   r(i owner) {
      this.a = owner;
   }

   public void a() {
      i.access$6400(i.a(), d, 16, String.valueOf(f_2.N));
   }
}
