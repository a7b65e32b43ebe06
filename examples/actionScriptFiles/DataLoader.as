package
{
	public class DataLoader
	{
		private var items:Array = [];

		public function loadData(name:String):void
		{
			if (name != null)
			{
				items.push(name);
			}
			parseItems();
		}

		private function parseItems():int
		{
			return items.length;
		}
	}
}
