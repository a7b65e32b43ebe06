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
			// the filter function keeps the items that are set
			return items.filter(function(item:String, index:int, list:Array):Boolean
			{
				return item != null;
			}).length;
		}
	}
}
