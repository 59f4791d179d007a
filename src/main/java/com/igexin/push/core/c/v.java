/*
 * Hands the constructor string through i.access$11000 and then to i.access$7900 under the integer
 * 30.
 */
package com.igexin.push.core.c;

class v extends com.igexin.push.b.d {

   final String a;
   final i b;

   v(i owner, String value) {
      this.b = owner;
      this.a = value;
   }

   public void a() {
      i.access$7900(i.a(), d, 30, i.access$11000(this.b, this.a));
   }
}
