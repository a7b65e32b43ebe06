package {
	public class ResultView {
		private var refreshCount:int = 0;

		public function ResultView() {
			refresh();
		}

		public function showResult(loader:DataLoader):void {
			if (loader != null) {
				loader.loadData("result");
			} else {
				refreshCount = 0;
			}
		}

		public function refresh():void {
			refreshCount++;
			showResult(new DataLoader());
		}
	}
}
