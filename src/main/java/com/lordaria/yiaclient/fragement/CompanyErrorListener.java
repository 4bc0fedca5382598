package com.lordaria.yiaclient.fragement;

class CompanyErrorListener implements com.a.a.r.a_2 {
    final CompanyIntroduceFragment fragment;

    CompanyErrorListener(CompanyIntroduceFragment fragmentArg) {
      fragment = fragmentArg;
    }

    @Override
    public void a(com.a.a.w error) {
    }
  }
