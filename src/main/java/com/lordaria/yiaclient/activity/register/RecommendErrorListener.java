package com.lordaria.yiaclient.activity.register;

class RecommendErrorListener implements com.a.a.r.a_2{
		final RegisterGuideSetupThreeActivity activity;

		RecommendErrorListener(RegisterGuideSetupThreeActivity activity){
			this.activity = activity;
		}
		
		/**
		 * Errors are ignored, so the grid keeps its current content.
		 */
		@Override
		public void a(com.a.a.w error) {
			
		}
		
	}
