package
{
	public class ResultView
	{
		public function showResult(loader:DataLoader):void
		{
			if (loader != null)
			{
				loader.loadData("result");
			}
		}

		public function refresh():void
		{
			showResult(new DataLoader());
		}
	}
}
